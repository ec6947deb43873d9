package d.a.a.a;

import android.util.Log;

/**
 * Stand-in for an outside event-logging library that no registry serves under this name:
 * the file browser reports each imported file name through a() and e(); here they go to the log.
 */
public class a_2 {
    public static void a(String name) {
        Log.i("import", name);
    }

    public static void e(String name) {
        Log.i("import", "done " + name);
    }
}
