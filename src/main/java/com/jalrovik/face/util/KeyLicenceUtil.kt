/*
 * Holds four package-name constants and a stateless companion lookup that maps a package name to a
 * hard-coded licence key string.
 */
package com.jalrovik.face.util

class KeyLicenceUtil {
    companion object {
        const val financePackage = "com.jalrovik.finance"
        const val walletPackage = "com.jalrovik.wallet"
        const val colorosWalletPackage = "com.coloros.wallet"
        const val oppoStorePackage = "com.oppo.store"

        /**
         * Returns the licence key for the given package name, or an empty string if none is known.
         */
        fun getLicenceKey(packageName: String?): String {
            // Matching is exact and case-sensitive; a null packageName matches no branch and falls
            // to else.
            return when (packageName) {
                // Only the two wallet packages yield non-empty keys, returned exactly as written
                // with no decoding here.
                walletPackage -> {
                    "ZuklnIfmoLmw9Aj+gRpqCmpHqouhFZT2CCJC2knO5tj26+JhEiwRRecKF78Hqp9IAomy2GjqrxyzhLKenzwgCx+gAOoQOuq7o+bYR7NSO2ZO/mF5Qyqk2ZOltYQkJV7RbRa/0FCqEm1HCAyrtuNc2vG/kcYgEY4lLRUKvIySazxh+6Kle136rYxbmeROt58bdxFT7IJLzRfwJCX7aghzIu8+rvD3kCQ39bXJYzeksnVV5cXaCjMhlYFB7QHZFjsIG9p/jUrgEN3YG3XpRDTGP5qEVVEA/nL9EoEN37R6YF2RPj312PpiZNpIUxrNXGpCUpCTMb6djavc8ov4KMXCqQ==\nRS687AmcU9h3W2pU0hFqWFQrjole4aKl6RbmBR791V8AC0976OxwX96plGvm2N/n6d8M9Y0+3D5Rw3uS9WI/OU310RVbAoc3EauZ9n2s1V2AvsXPtZqIvh9EcHhDq3O/vxYBF+ZWPBrxo4QAdfeYRvjFwT/mmuWqhUFaTYQSJm1h+6Kle136rYxbmeROt58bdxFT7IJLzRfwJCX7aghzIu8+rvD3kCQ39bXJYzeksnVV5cXaCjMhlYFB7QHZFjsIG9p/jUrgEN3YG3XpRDTGP5qEVVEA/nL9EoEN37R6YF2RPj312PpiZNpIUxrNXGpCUpCTMb6djavc8ov4KMXCqQ=="
                }
                colorosWalletPackage -> {
                    "ahBGsQUoV0S6wZxxhY+KiUcrBuWThh3uQEaxEQ5YXgEepAwZRmk5YLy5/Xdt+WPYn2lV07bGfDfQPjnoyrlT1TqOnx/y6CIyMHEcUFe+Hih8gmKwb3clxJSD4Htn+vikttjlhXIQhHZKfqDh9qrbE1mRIMJSRNBvY6yk//hT7GseS1SgucZ9BVNl1TVK+5TAVYZElzSsuRKHC90vVaF8g35ALw4TPd99FkhXffde29yzL6GnTncu/GEUVej4ZA+NkT2PM9Ty4BccX/xL+Jq0CWQHJwODnuMUYu3ghyB2HTKHc7WkeVoM+UJHDfMdCG0j2SbQkH5/WTHn8wTS/njDpQ=="
                }
                // The finance and store packages are listed but return the same empty string as an
                // unknown package, so the result alone cannot tell them apart.
                financePackage -> ""
                oppoStorePackage -> ""
                else -> ""
            }
        }


    }


}
