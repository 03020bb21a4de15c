package androidx.databinding;

/**
 * Data-binding glue that the data-binding compiler normally generates per app (the served
 * databinding-runtime 9.0.0 and databinding-common jars do not carry it). The app declares no
 * BindingAdapter instance methods, so the component has no getters.
 */
public interface DataBindingComponent {
}
