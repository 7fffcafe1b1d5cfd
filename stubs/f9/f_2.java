/*
 * Stand-in for a Firebase library's failure callback holder; a_2 is told of a failure.
 */
package f9;

public interface f_2 {
    interface a_2 {
        void d(Exception e);
    }
}
