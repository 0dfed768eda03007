/*
 * Opens a URL with an ACTION_VIEW intent, started from MainActivity's stored activity.
 */
package game;

import android.content.Intent;
import android.net.Uri;

public class ShareFileUtils {
    // 打开Facebook页面
    public static void openFaceBook(String url) {
        MainActivity.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
