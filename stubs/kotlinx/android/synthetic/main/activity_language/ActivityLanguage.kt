// Stand-in for Kotlin Android Extensions' synthetic views (kotlinx.android.synthetic, a removed compiler plugin):
// the views of layout activity_language that LanguageActivity reads, looked up by id.
package kotlinx.android.synthetic.main.activity_language

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.v.magicmotion.R

val Activity.rvLanguage: RecyclerView
    get() = findViewById(R.id.rvLanguage)

val Activity.back: View
    get() = findViewById(R.id.back)
