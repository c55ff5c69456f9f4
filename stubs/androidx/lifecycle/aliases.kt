// Stand-in for R8 names of androidx.lifecycle types: each is the served class under another name.
package androidx.lifecycle

/** LiveData. */
typealias g<T> = LiveData<T>
/** LiveData. */
typealias Q_2<T> = LiveData<T>
/** MutableLiveData. */
typealias W_2<T> = MutableLiveData<T>
/** MediatorLiveData. */
typealias V_2<T> = MediatorLiveData<T>
/** ViewModelProvider.Factory. */
typealias r0_2 = ViewModelProvider.Factory
/** ViewModel. */
typealias p0_2 = ViewModel
/** SavedStateViewModelFactory. */
typealias m0_2 = SavedStateViewModelFactory
/** SavedStateHandle. */
typealias h0_2 = SavedStateHandle
