package c.c.a;

/** The same null-check helper, under the name some listeners call it by. */
public class c_2 extends app.util.c_2 {
}
