package weltatra.superniu.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NiuSuperSDKHelperTest extends SdkTestBase {
    @Test
    public void initializeThenInitReportsSuccessOnce() {
        startSdk();
        assertEquals("[66173005 初始化成功]", results.toString());
    }
}
