package sollero.reducebackgroundnoise.microphonebooster.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ExternalMediaDirs {

    String packageName;
    private Context context;

    public ExternalMediaDirs(Context context) {
        this.context = context;
        packageName = context.getPackageName();
    }

    /**
     * Takes the first media dir on the primary shared storage (/storage/emulated/0 for the phone's
     * owner, another user's or profile's own path for them) and creates directoryName there. Returns null if none matches or an exception occurs. getExternalMediaFile then yields
     * a bare relative fileName.
     */
    public File getExternalMediaDir(String directoryName) {
        int i = 0;
        while (true) {
            File file = null;
            try {
                if (i < context.getExternalMediaDirs().length && !context.getExternalMediaDirs()[i].getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/")) {
                    i++;
                    continue;
                }
                if (i != context.getExternalMediaDirs().length) {
                    file = new File(context.getExternalMediaDirs()[i], directoryName);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
            } catch (Exception unused) {
            }
            return file;
        }
    }

    public File getExternalMediaFile(String directoryName, String fileName) {
        return new File(getExternalMediaDir(directoryName), fileName);
    }

}
