package pl.norririo.library.userAccountLibrary.storage

import pl.norririo.library.userAccountLibrary.UserData

/** Keeps the signed-in user; null = signed out. */
interface UserStorage<T : UserData> {
    var userAccount: T?
}
