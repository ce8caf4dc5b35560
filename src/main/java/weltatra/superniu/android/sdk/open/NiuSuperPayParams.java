/*
 * Plain holder for one purchase that the game fills in and passes to pay3; the helper reads it to
 * build the channel order.
 */
package weltatra.superniu.android.sdk.open;

/**
 * One order from the game. The pay amount is in cents; goods count and amount are both scaled by
 * the multiple when the order goes to the channel.
 */
public class NiuSuperPayParams {
    /**
     * pay3 refuses an empty id with a toast and sends nothing to the channel.
     */
    private String niuOrderId;
    /**
     * The amount is in cents held as a double, so 600 is 6.00; with multiple 2 the channel
     * receives 12.0.
     */
    private double payAmount;
    /**
     * The multiple scales both count and amount, so 60 goods times 2 is sent as 120.
     */
    private int goodMultiple;
    private int goodCount;
    private String currencyName;
    private String goodCode;
    private String orderDesc;
    private String payExpandData;

    public String getNiuOrderId() {
        return niuOrderId;
    }

    public void setNiuOrderId(String niuOrderId) {
        this.niuOrderId = niuOrderId;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getGoodMultiple() {
        return goodMultiple;
    }

    public void setGoodMultiple(int goodMultiple) {
        this.goodMultiple = goodMultiple;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getGoodCode() {
        return goodCode;
    }

    public void setGoodCode(String goodCode) {
        this.goodCode = goodCode;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getPayExpandData() {
        return payExpandData;
    }

    public void setPayExpandData(String payExpandData) {
        this.payExpandData = payExpandData;
    }
}
