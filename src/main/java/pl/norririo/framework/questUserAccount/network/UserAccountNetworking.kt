/*
 * Defines the contract the app uses for account network work: sign up and sign in, overall and
 * per-user rankings for quests and quizzes, and sending quests and quizzes. Each operation except
 * the change observer is a suspend function that returns a typed response object. In the Retrofit
 * implementation that object carries the success, server error or request error outcome.
 */
package pl.norririo.framework.questUserAccount.network

import androidx.lifecycle.LiveData

import pl.norririo.framework.questUserAccount.ranking.RankingResponse
import pl.norririo.framework.questUserAccount.ranking.UserRankingQuestResponse
import pl.norririo.framework.questUserAccount.ranking.UserRankingQuizResponse
import pl.norririo.framework.questUserAccount.sendGame.model.SendQuestResponse
import pl.norririo.framework.questUserAccount.signIn.SignInRequest
import pl.norririo.framework.questUserAccount.signIn.SignInResponse
import pl.norririo.framework.questUserAccount.signUp.SignUpRequest
import pl.norririo.framework.questUserAccount.signUp.SignUpResponse
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.questGame.QuestGame

interface UserAccountNetworking {

   /**
    * In the Retrofit implementation this emits Unit after each send attempt for a quest or quiz.
    * It carries no data, only a signal to refresh.
    */
   fun observeUserAccountChanges(): LiveData<Unit>

   /**
    * Deprecated at the default warning level, so existing callers still compile.
    */
   @Deprecated("Only for compatibility, for new project use new treespot user account API")
   suspend fun signUp(signUpRequest: SignUpRequest): SignUpResponse

   @Deprecated("Only for compatibility, for new project use new treespot user account API")
   suspend fun signIn(signInRequest: SignInRequest): SignInResponse

   suspend fun getQuestRanking(): RankingResponse

   suspend fun getQuizRanking(): RankingResponse

   suspend fun getUserRankingForQuests(): UserRankingQuestResponse

   suspend fun getUserRankingForQuizzes(): UserRankingQuizResponse

   /**
    * Both send methods return SendQuestResponse, so quiz results are read through the quest
    * response model as well.
    */
   suspend fun sendQuest(questDetail: QuestDetail): SendQuestResponse

   suspend fun sendQuiz(questGame: QuestGame): SendQuestResponse
}
