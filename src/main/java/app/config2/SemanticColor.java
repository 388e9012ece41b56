/*
 * Nine semantic colour roles, each carrying the remote-config key its colour is stored under.
 * getConfigKey returns that key, and Preferences.colorOf takes a role to give its configured
 * colour.
 */
package app.config2;

public enum SemanticColor {
    RED("config-semantic-color-red"),
    YELLOW("config-semantic-color-yellow"),
    ORANGE("config-semantic-color-orange"),
    BLUE("config-semantic-color-blue"),
    VIOLET("config-semantic-color-violet"),
    PINK("config-semantic-color-pink"),
    BLUEGREEN("config-semantic-color-bluegreen"),
    GREEN("config-semantic-color-green"),
    GREY("config-semantic-color-grey");
    
    private final String config;

    public final String getConfigKey() {
        return this.config;
    }

    private SemanticColor(final String config) {
        this.config = config;
    }
}
