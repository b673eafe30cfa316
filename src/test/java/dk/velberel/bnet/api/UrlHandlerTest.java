/*
 * Checks how UrlHandler fills its templates. getStringPath puts each placeholder value and
 * Config.baseUrl into a request path, and getFormattedUrl leaves a placeholder written as ${Name}
 * in the result when its value is null.
 */
package dk.velberel.bnet.api;

import static org.junit.Assert.assertEquals;

import dk.velberel.bnet.api.UrlHandler.FormatTypes;
import dk.velberel.bnet.api.UrlHandler.RequestPath;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlHandlerTest {

    @Test
    public void getStringPathFillsEveryPlaceholderAndBaseUrl() {
        HashMap<FormatTypes, String> values = UrlHandler.getPlaceholderMap();
        values.put(FormatTypes.ChildObjectId, "c1");
        values.put(FormatTypes.InstitutionObjectId, "i2");
        values.put(FormatTypes.FormId, "f3");

        // The three values land in the path in the order c1, i2, f3.
        assertEquals(Config.baseUrl + "/voucher/form/c1/i2/f3",
                UrlHandler.getStringPath(RequestPath.GET_VOUCHER_FORM_WITH_ID, values));
    }

    @Test
    public void getFormattedUrlLeavesThePlaceholderOfANullValue() {
        HashMap<FormatTypes, String> values = new HashMap<>();
        values.put(FormatTypes.ObjectId, "9");
        // ObjectId 9 is filled in, while the null NemBornMediaType stays as its placeholder text.
        values.put(FormatTypes.NemBornMediaType, null);

        assertEquals(Config.baseUrl + "/Media/GetImageByIdAndType/9/${NemBornMediaType}",
                RequestPath.MEDIA_IMAGE_URL.getFormattedUrl(values));
    }
}
