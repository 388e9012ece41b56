/*
 * Lifecycle ViewModel that data binding can observe. Binding adds and removes its listeners in a
 * single PropertyChangeRegistry, and notifyAllChanged fires them all at once.
 */
package com.talsazo.hrd.base;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.ViewModel;

public class ObservableViewModel extends ViewModel implements Observable {

    /**
     * One registry per instance holds every listener, so add, remove and notify all act on the
     * same set.
     */
    private final PropertyChangeRegistry registry = new PropertyChangeRegistry();

    /**
     * Notifies observers that all properties of this instance have changed.
     */
    public final void notifyAllChanged() {
        // Field id 0 is the data binding id for all properties, so every bound expression re-reads
        // this object.
        registry.notifyCallbacks(this, 0, null);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        registry.remove(callback);
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        registry.add(callback);
    }
}
