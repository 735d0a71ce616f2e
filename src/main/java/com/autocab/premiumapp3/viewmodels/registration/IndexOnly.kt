// Parts of the larger program that this build names only in the subscriber index.
package com.autocab.premiumapp3.viewmodels.registration

class DataUsageViewModel
