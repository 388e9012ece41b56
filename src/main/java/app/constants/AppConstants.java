/*
 * Constant holder whose only value, a default limit, is 60.
 */
package app.constants;

public final class AppConstants {

    static {
        new AppConstants();
    }

    private AppConstants() {

    }

    public static final int getDefaultLimit() {
        return 60;
    }

}
