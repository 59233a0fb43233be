package pl.norririo.framework.questUserAccount.signUp

/** The token the quest server gave the signed-in user. */
data class UserAuthorization(val token: String)
