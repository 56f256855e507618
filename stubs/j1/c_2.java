// Stand-in for the consent SDK's request parameters and their builder c_2.a_2.
package j1;

public final class c_2 {
    private c_2() {
    }

    public static final class a_2 {
        /** Sets whether the user is tagged as under the age of consent; the stand-in ignores it. */
        public a_2 b(boolean underAgeOfConsent) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
