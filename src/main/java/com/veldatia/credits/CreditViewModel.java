/*
 * Holds one CreditRepository, created together with each ViewModel instance.
 */
package com.veldatia.credits;

import androidx.lifecycle.ViewModel;

public final class CreditViewModel extends ViewModel {
    public CreditRepository repository = new CreditRepository();
}
