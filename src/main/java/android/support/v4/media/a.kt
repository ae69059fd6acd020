package android.support.v4.media

import com.google.gson.Gson
import com.smart.middle.model.UserViewModel

object a {
    /** Reports [map] as JSON with [code]; [expr] names what is sent. */
    fun c(gson: Gson, map: HashMap<String, String>, expr: String, viewModel: UserViewModel, code: Int) {
        viewModel.reportError(code, gson.toJson(map))
    }
}
