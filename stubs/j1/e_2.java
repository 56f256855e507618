// Stand-in for the consent SDK's entry point. Its consent information answers every update
// request at once through the success listener and reports status 1 (consent not required), or
// the status a test sets in `status`.
package j1;

import android.app.Activity;
import android.content.Context;

public final class e_2 {
    public static int status = 1;

    private e_2() {
    }

    public static b_2 a(Context context) {
        return new b_2() {
            @Override
            public int a() {
                return status;
            }

            @Override
            public void b(Activity activity, c_2 parameters, b_3 onSuccess, a_2 onFailure) {
                // Ignores activity and parameters, which the consent SDK uses for its request.
                onSuccess.a();
            }
        };
    }
}
