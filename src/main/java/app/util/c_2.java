package app.util;

/**
 * Null checks for code written against Kotlin's Intrinsics: a() throws for a missing value,
 * a(value, name) checks an expression, b(value, name) checks a parameter.
 */
public class c_2 {
    public static void a() {
        throw new NullPointerException();
    }

    public static void a(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static void b(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + name);
        }
    }
}
