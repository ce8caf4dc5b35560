package weltatra.superniu.android.niusdklib.startup;

import android.net.Uri;

/**
 * Holds the agreement data that the game hands over: the two company names in their stored form
 * (base64 with a '0' placed before it, as PolicyDialog reads them) and the rules page address.
 */
public class AgreementManager {
    private static AgreementManager instance;
    private String companyName1 = "";
    private String companyName2 = "";
    private String rulerUrl = "";

    public static synchronized AgreementManager getInstance() {
        if (instance == null) {
            instance = new AgreementManager();
        }
        return instance;
    }

    public void setCompanyNames(String companyName1, String companyName2) {
        this.companyName1 = companyName1;
        this.companyName2 = companyName2;
    }

    public void setRulerUrl(String rulerUrl) {
        this.rulerUrl = rulerUrl;
    }

    public String getCompanyName1() {
        return companyName1;
    }

    public String getCompanyName2() {
        return companyName2;
    }

    /**
     * The rules address with the page type added as the query parameter "type".
     */
    public String getRulerUrlWithType(String type) {
        return Uri.parse(rulerUrl).buildUpon().appendQueryParameter("type", type).build().toString();
    }
}
