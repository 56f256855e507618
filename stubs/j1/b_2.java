// Stand-in for the consent SDK's consent information (obfuscated name kept): a() is the
// consent status, b(...) requests an update and answers through one of the two listeners.
package j1;

import android.app.Activity;

public interface b_2 {
    int a();

    void b(Activity activity, c_2 parameters, b_3 onSuccess, a_2 onFailure);

    /** Update succeeded. */
    interface b_3 {
        void a();
    }

    /** Update failed. */
    interface a_2 {
        void a(d_2 formError);
    }
}
