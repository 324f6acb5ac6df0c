// Stand-in for the member centre SDK (com.platform.sdk.center, not served by any registry): the card operation answer; the app reads nothing from it.
package com.platform.sdk.center.sdk.mvvm.model.data;

public class AcCardOperationResult {
}
