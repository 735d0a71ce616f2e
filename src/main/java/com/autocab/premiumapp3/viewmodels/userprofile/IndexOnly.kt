// Parts of the larger program that this build names only in the subscriber index.
package com.autocab.premiumapp3.viewmodels.userprofile

class ChangeEmailViewModel
class ChangeFirstNameViewModel
class ChangeLastNameViewModel
class UserProfileViewModel
