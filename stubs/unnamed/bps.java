// Stand-in for the maker's base library: obtains Messages.
package unnamed;

import android.os.Message;

public class bps {
    public static Message a(int what, int arg1) {
        return a(what, arg1, null);
    }

    public static Message a(int what, int arg1, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        return message;
    }
}
