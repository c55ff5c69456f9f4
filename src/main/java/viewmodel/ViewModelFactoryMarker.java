package viewmodel;

/**
 * Marks a component by the role the generated graph names; it declares nothing to implement.
 */
public interface ViewModelFactoryMarker {
}
