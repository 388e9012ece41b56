package app.config2;

import java.util.List;

/**
 * Settings contract made of typed getters plus a few setters; values without a setter here are
 * read-only through this interface.
 */
public interface Preferences {
    String getString1();

    void setOption1(boolean value);

    boolean isOption1();

    String getString2();

    boolean isOption2();

    boolean isOption3();

    boolean isOption4();

    void setString1(String str);

    String getString3();

    String getString4();

    void setString2(String str);

    String getString5();

    boolean isOption5();

    /**
     * Color values are looked up per SemanticColor rather than through one getter per color.
     */
    String getColorValue(SemanticColor config);

    void setString3(String str);

    float getFloat1();

    void setOption2(boolean value);

    boolean isOption6();

    void setString4(String str);

    String getString6();

    String getString7();

    String getString8();

    String getString9();

    void setOption3(boolean value);

    String getString10();

    String getString11();

    String getString12();

    String getString13();

    String getString14();

    String getString15();

    void setOption4(boolean value);

    String getString16();

    String getString17();

    boolean isOption7();

    boolean isOption8();

    boolean isOption9();

    boolean isOption10();

    String getString18();

    String getString19();

    boolean isOption11();

    float getFloat2();

    String getString20();

    void setString5(String str);

    String getString21();

    String getString22();

    boolean isOption12();

    boolean isOption13();

    void setString6(String str);

    boolean isOption14();

    String getString23();

    String getString24();

    String getString25();

    String getString26();

    String getString27();

    boolean isOption15();

    String getString28();

    String getString29();

    boolean isOption16();

    boolean isOption17();

    boolean isOption18();

    String getString30();

    String getString31();

    String getString32();

    String getString33();

    String getAccessToken();

    String getString34();

    String getString35();

    String getString36();

    String getString37();

    boolean isOption19();

    String getString38();

    boolean isOption20();

    String getString39();

    String getString40();

    String getString41();

    void setString7(String str);

    boolean isOption21();

    boolean isOption22();

    int getInt1();

    String getString42();

    boolean isOption23();

    int getInt2();

    String getString43();

    String getString44();

    boolean isOption24();

    void setString8(String str);

    void setString9(String str);

    void setString10(String str);

    boolean isOption25();

    String getString45();

    boolean isOption26();

    String getString46();

    String getString47();

    /**
     * The only getter returning several values at once, as a list of strings.
     */
    List<String> getStringList();

    String getString48();

    /**
     * The only bulk operation; every other member reads or writes a single value.
     */
    void reset();

    boolean isOption27();

    String getString49();

    boolean isOption28();

    String getString50();

    void setString11(String str);

    String getString51();

    String getString52();
}
