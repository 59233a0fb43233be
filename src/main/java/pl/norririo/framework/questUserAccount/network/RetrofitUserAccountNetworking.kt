/*
 * Performs the user account network calls by running each Retrofit call synchronously inside a
 * suspend function and turning the outcome into a typed response through a factory made for that
 * call. Each method takes one path: execute the call; on HTTP success, read the body as a string
 * and pass it to createSuccessResponse, though sign up and sign in first parse a ServerStatus and
 * may choose createFailureResponse instead; on HTTP failure, pass the error body, or an empty
 * string, to createServerError; and wrap any thrown exception in RequestFailure for
 * createRequestError. Authenticated calls read the token from the user session at call time. After
 * sending a quest or quiz, a LiveData shared by all instances is posted so that observers learn
 * the account changed.
 */
package pl.norririo.framework.questUserAccount.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import pl.norririo.framework.questUserAccount.network.factory.RestResponseFactory
import pl.norririo.framework.questUserAccount.network.factory.ServerStatus
import pl.norririo.framework.questUserAccount.ranking.RankingResponse
import pl.norririo.framework.questUserAccount.ranking.RankingResponseFactory
import pl.norririo.framework.questUserAccount.ranking.UserRankingQuestResponse
import pl.norririo.framework.questUserAccount.ranking.UserRankingQuestResponseFactory
import pl.norririo.framework.questUserAccount.ranking.UserRankingQuizResponse
import pl.norririo.framework.questUserAccount.ranking.UserRankingQuizResponseFactory
import pl.norririo.framework.questUserAccount.sendGame.SendGameConverter
import pl.norririo.framework.questUserAccount.sendGame.model.SendQuestResponse
import pl.norririo.framework.questUserAccount.sendGame.model.SendQuestResponseFactory
import pl.norririo.framework.questUserAccount.signIn.SignInRequest
import pl.norririo.framework.questUserAccount.signIn.SignInResponse
import pl.norririo.framework.questUserAccount.signIn.SignInResponseFactory
import pl.norririo.framework.questUserAccount.signUp.SignUpRequest
import pl.norririo.framework.questUserAccount.signUp.SignUpResponse
import pl.norririo.framework.questUserAccount.signUp.SignUpResponseFactory
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserData
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.questGame.QuestGame

/**
 * Holds no per-instance state beyond the injected API and the account whose session supplies the
 * bearer token.
 */
class RetrofitUserAccountNetworking(
   private val userAccountApi: UserAccountApi,
   private val userAccount: UserAccount<UserData>
) : UserAccountNetworking {

   companion object {
      /**
       * Kept in the companion so every instance shares one stream, and a post from any instance
       * reaches every observer from observeUserAccountChanges. It only ever carries Unit, so
       * observers react to the event rather than to a value.
       */
      internal val mutableChangesLiveData = MutableLiveData<Unit>()
   }

   override suspend fun signUp(signUpRequest: SignUpRequest): SignUpResponse {
      val responseFactory = SignUpResponseFactory()
      return try {
         // execute() runs the request synchronously on whatever thread calls this suspend
         // function, because nothing here switches dispatcher.
         val response = userAccountApi.signUp(signUpRequest.requestMap).execute()
         if (response.isSuccessful) {
            // A successful response with a null body makes !! throw, and the catch below turns
            // that into a request error. The body is read once into a string because a
            // ResponseBody can be consumed only once, and the same text is used for status parsing
            // and for the factory.
            val responseBodyString = response.body()?.string()!!
            // A new Moshi instance is built on every call. If the body parses to null, such as the
            // literal JSON null, the !! throws and the call ends as a request error.
            val serverStatus = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
               .adapter(ServerStatus::class.java).fromJson(responseBodyString)!!
            // HTTP success alone is not enough: the status the server reports inside the body
            // decides between the success and failure responses.
            if (serverStatus.isOK()) responseFactory.createSuccessResponse(responseBodyString)
            else responseFactory.createFailureResponse(responseBodyString)
         } else {
            // A missing error body becomes an empty string, so createServerError always receives
            // text.
            val errorBodyString = response.errorBody()?.string() ?: ""
            responseFactory.createServerError(errorBodyString)
         }
      } catch (e: Throwable) {
         // Catching Throwable also captures JSON parse errors and the !! failures above, not only
         // I/O errors, so this method returns a response instead of throwing.
         responseFactory.createRequestError(RequestFailure(e))
      }
   }

   override suspend fun signIn(signInRequest: SignInRequest): SignInResponse {
      val responseFactory = SignInResponseFactory()
      return try {
         // Same flow as signUp, including the ServerStatus check, but against the login endpoint
         // and with the sign-in factory.
         val response = userAccountApi.signIn(signInRequest.requestMap).execute()
         if (response.isSuccessful) {
            val responseBodyString = response.body()?.string()!!
            val serverStatus = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
               .adapter(ServerStatus::class.java).fromJson(responseBodyString)!!
            if (serverStatus.isOK()) responseFactory.createSuccessResponse(responseBodyString)
            else responseFactory.createFailureResponse(responseBodyString)
         } else {
            val errorBodyString = response.errorBody()?.string() ?: ""
            responseFactory.createServerError(errorBodyString)
         }
      } catch (e: Throwable) {
         responseFactory.createRequestError(RequestFailure(e))
      }
   }

   override suspend fun getQuestRanking(): RankingResponse {
      val responseFactory = RankingResponseFactory()
      return try {
         // Sent without an Authorization header and without a ServerStatus check, so any 2xx body
         // goes straight to createSuccessResponse.
         val response = userAccountApi.getRanking().execute()
         if (response.isSuccessful) {
            val responseBodyString = response.body()?.string()!!
            responseFactory.createSuccessResponse(responseBodyString)
         } else {
            val errorBodyString = response.errorBody()?.string() ?: ""
            responseFactory.createServerError(errorBodyString)
         }
      } catch (e: Throwable) {
         responseFactory.createRequestError(RequestFailure(e))
      }
   }

   override suspend fun getQuizRanking(): RankingResponse {
      val responseFactory = RankingResponseFactory()
      return try {
         // The header value is "Bearer " followed by the current token, so a token abc gives
         // "Bearer abc". An exception while reading the session is caught below like any other
         // failure.
         val response = userAccountApi.getQuizRanking("Bearer ${userAccount.userSession.token}").execute()
         if (response.isSuccessful) {
            val responseBodyString = response.body()?.string()!!
            responseFactory.createSuccessResponse(responseBodyString)
         } else {
            val errorBodyString = response.errorBody()?.string() ?: ""
            responseFactory.createServerError(errorBodyString)
         }
      } catch (e: Throwable) {
         responseFactory.createRequestError(RequestFailure(e))
      }
   }

   override suspend fun getUserRankingForQuests(): UserRankingQuestResponse {
      val responseFactory = UserRankingQuestResponseFactory()
      return try {
         val response = userAccountApi.getQuestUserRanking("Bearer ${userAccount.userSession.token}").execute()
         if (response.isSuccessful) {
            val responseBodyString = response.body()?.string()!!
            responseFactory.createSuccessResponse(responseBodyString)
         } else {
            val errorBodyString = response.errorBody()?.string() ?: ""
            responseFactory.createServerError(errorBodyString)
         }
      } catch (e: Throwable) {
         responseFactory.createRequestError(RequestFailure(e))
      }
   }

   override suspend fun getUserRankingForQuizzes(): UserRankingQuizResponse {
      val responseFactory = UserRankingQuizResponseFactory()
      return try {
         val response = userAccountApi.getQuizUserRanking("Bearer ${userAccount.userSession.token}").execute()
         if (response.isSuccessful) {
            val responseBodyString = response.body()?.string()!!
            responseFactory.createSuccessResponse(responseBodyString)
         } else {
            val errorBodyString = response.errorBody()?.string() ?: ""
            responseFactory.createServerError(errorBodyString)
         }
      } catch (e: Throwable) {
         responseFactory.createRequestError(RequestFailure(e))
      }
   }

   override suspend fun sendQuest(questDetail: QuestDetail): SendQuestResponse {
      // Conversion and Gson serialization happen before the try, so a failure in either reaches
      // the caller as an exception instead of becoming a request error, and no change is posted.
      val editorModel = SendGameConverter().convertQuest(questDetail)
      // The whole model travels as one multipart part named "data" that holds its JSON.
      val requestMap = prepareRequestMap(
          listOf(Pair("data", Gson().toJson(editorModel)))
      )
      val responseFactory: RestResponseFactory<SendQuestResponse> = SendQuestResponseFactory()
      val response = try {
         val response = userAccountApi.sendQuest("Bearer ${userAccount.userSession.token}", requestMap).execute()
         if (response.isSuccessful) {
            val responseBodyString = response.body()?.string()!!
            responseFactory.createSuccessResponse(responseBodyString)
         } else {
            val errorBodyString = response.errorBody()?.string() ?: ""
            responseFactory.createServerError(errorBodyString)
         }
      } catch (e: Throwable) {
         responseFactory.createRequestError(RequestFailure(e))
      }
      // Posted after every attempt that gets this far, whether it succeeded, hit a server error or
      // hit a request error. Observers are therefore notified even when nothing was saved.
      // postValue is used because this may run off the main thread.
      mutableChangesLiveData.postValue(Unit)
      return response
   }

   override suspend fun sendQuiz(questGame: QuestGame): SendQuestResponse {
      // Mirrors sendQuest but uses the quiz conversion and endpoint, and still returns a
      // SendQuestResponse.
      val editorModel = SendGameConverter().convertQuiz(questGame)
      val requestMap = prepareRequestMap(
          listOf(Pair("data", Gson().toJson(editorModel)))
      )
      val responseFactory: RestResponseFactory<SendQuestResponse> = SendQuestResponseFactory()
      val response = try {
         val response = userAccountApi.sendQuiz("Bearer ${userAccount.userSession.token}", requestMap).execute()
         if (response.isSuccessful) {
            val responseBodyString = response.body()?.string()!!
            responseFactory.createSuccessResponse(responseBodyString)
         } else {
            val errorBodyString = response.errorBody()?.string() ?: ""
            responseFactory.createServerError(errorBodyString)
         }
      } catch (e: Throwable) {
         responseFactory.createRequestError(RequestFailure(e))
      }
      // As in sendQuest, the change signal fires regardless of the outcome.
      mutableChangesLiveData.postValue(Unit)
      return response
   }

   override fun observeUserAccountChanges(): LiveData<Unit> {
      // Every instance hands out the same shared object, typed as read-only LiveData.
      return mutableChangesLiveData
   }

   /**
    * Builds one part per pair. A repeated key overwrites the earlier value, because the HashMap
    * keeps one entry per key.
    */
   private fun prepareRequestMap(sendValues: List<Pair<String, String>>): Map<String, RequestBody> {
      val requestBodyMap = HashMap<String, RequestBody>()
      for (sendValue in sendValues) {
         // Each value is sent as plain text labelled with the multipart/form-data media type.
         requestBodyMap[sendValue.first] = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), sendValue.second)
      }
      return requestBodyMap
   }
}
