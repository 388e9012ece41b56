/*
 * Gives Gson the full generic type needed to parse content as BaseContentType.
 */
package dashboard2

import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.google.gson.reflect.TypeToken

class ContentTypeToken : TypeToken<BaseContentType>()
