package androidx.databinding;

/**
 * The component that the data-binding compiler generates for the app, through which binding classes reach
 * binding adapters held by instances. The binding classes in the tree only pass it on.
 */
public interface DataBindingComponent {
}
