/*
 * A Gson TypeToken subclass that keeps List<Map<String, Any>> as its generic type at runtime.
 */
package pl.norririo.framework.questUserAccount.saver

import com.google.gson.reflect.TypeToken

class DatabaseQuestSaverCreateQuestGameProgressListTypeClosure internal constructor() :
    TypeToken<List<Map<String, Any>>>()
