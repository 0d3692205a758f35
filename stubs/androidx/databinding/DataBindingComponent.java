// Stand-in for androidx.databinding's DataBindingComponent (databinding-runtime, not served by a
// registry). The app declares no binding adapters of its own, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
