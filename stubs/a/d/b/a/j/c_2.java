/* Stand-in for Google Play services Tasks (a.d.b.a.j, shrunk): OnCompleteListener. */
package a.d.b.a.j;

public interface c_2<T> {
    void a(g<T> task);
}
