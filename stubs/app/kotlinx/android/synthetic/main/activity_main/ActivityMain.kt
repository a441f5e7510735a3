// Stand-in for what the kotlin-android-extensions compiler plugin generates for activity_main (the
// plugin does not run under kotlin-maven-plugin): the two views that MainActivity reads, looked up
// by their ids.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.cmcm.freelittlegame.R
import com.google.android.material.tabs.TabLayout

val Activity.viewPager: ViewPager
    get() = findViewById(R.id.viewPager)

val Activity.tabLayout: TabLayout
    get() = findViewById(R.id.tabLayout)
