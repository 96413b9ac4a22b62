/*
 * An empty ViewModel with no state or methods of its own.
 */
package com.galvarel.online.ui.main.callback;

import androidx.lifecycle.ViewModel;

public class LocationViewModel extends ViewModel {
}
