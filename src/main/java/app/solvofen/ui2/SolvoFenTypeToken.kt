package app.solvofen.ui2

import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.google.gson.reflect.TypeToken

/**
 * Keeps SolvoFen as the generic type Gson needs for parsing.
 */
class SolvoFenTypeToken : TypeToken<SolvoFen>() {


}
