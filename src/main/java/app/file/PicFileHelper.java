/*
 * Returns the fixed pic.jpg path in the app's private files directory.
 */
package app.file;

import android.content.Context;

import java.io.File;

public class PicFileHelper {

    public static File getPicFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
