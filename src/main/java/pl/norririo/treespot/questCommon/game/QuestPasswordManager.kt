/*
 * Tracks a masked quest password and uncovers random letters as games finish, so the share of
 * shown letters follows the share of completed games. Hidden letters are '_' and spaces are kept,
 * and finishedGames is rebuilt from the revealed string when the object is created. addGame bumps
 * the count and calls revealPassword, which only adds letters and never masks them again.
 */
package pl.norririo.treespot.questCommon.game

class QuestPasswordManager(
    private val originalPassword: String,
    private var revealedPassword: String,
    private val totalGames: Int
) {
    // Derived from the share of letters already revealed
    var finishedGames: Int = Math.round(totalGames * (countUnmaskedLetters(revealedPassword).toFloat() / originalPassword.replace(" ", "").length))

    fun addGame() {
        // Pre-increment makes the new count drive the percent: with 4 games, the third call asks
        // for 75%.
        revealPassword(percent = ((++finishedGames).toFloat() / totalGames) * 100f)
    }

    fun getPassword() = revealedPassword

    companion object {
        /**
         * Masks every non-space character, so "AB CD" becomes "__ __".
         */
        fun preparePassword(rawPassword: String) = rawPassword.mapIndexed { _, c ->
            if (c == ' ') ' '
            else '_'
        }.joinToString("")

        fun isPasswordFilled(password: String): Boolean {
            // An empty string counts as not filled.
            return password.isNotEmpty() && !password.contains("_")
        }
    }

    fun revealPassword(percent: Float): String {
        revealedPassword = unmask(percent, originalPassword, revealedPassword)
        return revealedPassword
    }

    private fun unmask(percent: Float, originalPassword: String, revealedPassword: String): String {
        val lettersToUnmask = countLettersToUnmask(percent, originalPassword)
        val unmaskedCount = countUnmaskedLetters(revealedPassword)
        // Letters are only added when the target is above what is already shown; a lower percent
        // returns the string unchanged.
        return if (lettersToUnmask > unmaskedCount) {
            val letterDifference = lettersToUnmask - unmaskedCount
            val indexesToDiscover = shuffleIndexesToDiscover(letterDifference, revealedPassword)
            revealLetters(originalPassword, revealedPassword, indexesToDiscover)
        } else {
            revealedPassword
        }
    }

    private fun revealLetters(
        originalPassword: String,
        revealedPassword: String,
        indexes: List<Int>
    ): String {
        return revealedPassword.toMutableList()
            .apply {
                indexes.forEach { index ->
                    set(index, originalPassword[index])
                }
            }.joinToString("") { it.toString() }

    }

    // Picks up to `size` random indexes of still masked letters
    private fun shuffleIndexesToDiscover(count: Int, password: String): List<Int> {
        return password
            .mapIndexedNotNull { index, c -> if (c == '_') index else null }
            .toMutableList().apply {
                // When the masked count is at or below the request, all masked indexes are
                // returned in order and every remaining letter is revealed.
                if (count < size) {
                    shuffle()
                    return subList(0, count)
                }
            }
    }

    private fun countUnmaskedLetters(password: String): Int {
        return password.count { c ->
            c != '_' && c != ' '
        }
    }

    private fun countLettersToUnmask(percent: Float, password: String): Int {
        // Truncates toward zero: 75% of 5 letters is 3.75, so 3 letters are due.
        val toDiscover = (percent / 100f) * passwordLength(password)
        return toDiscover.toInt()
    }

    private fun passwordLength(password: String): Int {
        return password.toCharArray().count { it != ' ' }
    }
}
