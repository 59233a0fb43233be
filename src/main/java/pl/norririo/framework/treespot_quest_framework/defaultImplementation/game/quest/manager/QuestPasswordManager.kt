/*
 * Tracks a masked password that is uncovered as games are finished: underscores mark hidden
 * letters and spaces stay in place. The finished-game count starts from how much is already shown.
 * Each added game raises the reveal percentage, and unmask copies letters from random hidden
 * positions of the original. Letters are never hidden again.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager

class QuestPasswordManager(
    private val originalPassword: String,
    private var revealedPassword: String,
    private val totalGames: Int
) {
    /**
     * Progress is taken from the letters already shown: with 4 games, 4 letters and 1 shown,
     * round(4 * 1/4) = 1.
     */
    var finishedGames =
        Math.round(
            totalGames *
                (countUnmaskedLetters(revealedPassword).toFloat() /
                    originalPassword.replace(" ", "").length)
        )

    fun addGame() {
        ++finishedGames
        // Percent is finished over total, so 2 of 4 games gives 50.
        revealPassword(finishedGames.toFloat() / totalGames * 100f)
    }

    fun revealPassword(percent: Float) =
        unmask(percent, originalPassword, revealedPassword).also {
            revealedPassword = it
        }

    fun getPassword() = revealedPassword

    private fun unmask(
        percent: Float,
        originalPassword: String,
        revealedPassword: String
    ): String =
        countLettersToUnmask(percent, originalPassword)
            .let { lettersToUnmask ->
                val countUnmaskedLetters = countUnmaskedLetters(revealedPassword)

                // The target count is truncated, so 50% of 3 letters is 1. When enough letters
                // already show, the password is returned unchanged.
                if (lettersToUnmask > countUnmaskedLetters) {
                    revealLetters(
                        originalPassword, revealedPassword,
                        shuffleIndexesToDiscover(
                            lettersToUnmask - countUnmaskedLetters,
                            revealedPassword
                        )
                    )
                } else revealedPassword
            }

    /**
     * Indexes are found in the masked string but read from the original, so both must have equal
     * length, as preparePassword ensures.
     */
    private fun revealLetters(
        originalPassword: String,
        revealedPassword: String,
        indexes: List<Int>
    ): String =
        revealedPassword.toMutableList().apply {
            indexes.forEach {
                this@apply[it] = originalPassword[it]
            }
        }.fold(StringBuilder()) { stringBuilder, char -> stringBuilder.append(char) }
            .toString()

    private fun shuffleIndexesToDiscover(size: Int, password: String) =
        mutableListOf<Int>()
            .let { underscoreIndexes ->
                password.forEachIndexed { index, char ->
                    if (char == '_') underscoreIndexes.add(index)
                }
                // With more hidden slots than needed, a random subset is taken; otherwise every
                // hidden slot is returned.
                if (underscoreIndexes.size > size) {
                    underscoreIndexes.shuffle()
                    underscoreIndexes.subList(0, size)
                } else underscoreIndexes
            }

    private fun countUnmaskedLetters(password: String) =
        password.count { it != ' ' && it != '_' }

    private fun countLettersToUnmask(
        percent: Float,
        password: String
    ) = (percent / 100f * passwordLength(password)).toInt()

    private fun passwordLength(password: String) = password.count { it != ' ' }

    companion object {
        fun preparePassword(rawPassword: String): String = rawPassword.map {
            if (it == ' ') ' ' else '_'
        }.fold(StringBuilder()) { stringBuilder, char -> stringBuilder.append(char) }.toString()

        /**
         * True only for a non-empty password with no underscore left.
         */
        fun isPasswordFilled(password: String): Boolean = password.contains("_").not() && password.isNotEmpty()
    }
}
