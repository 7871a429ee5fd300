package a.a.a;

/**
 * Kotlin's object reference box under its shipped name: a lambda-captured variable that can be
 * reassigned.
 */
public final class b {
    public Object a;
}
