/*
 * Checks reporting. The install referrer broadcast changes the channel only when its value is a
 * bare channel name, and the channel then shows in later report rows as cn.
 * CommonSupportReportBase encodes values, drops null ones and marks rows as forced. VersionUtils
 * turns a packed version number into dotted text and compares dotted versions.
 */
package com.cmcm.freelittlegame.report

import android.content.Intent
import com.cmcm.freelittlegame.AppTest
import com.cmcm.freelittlegame.receiver.InstallReferrerReceiver
import com.cmcm.freelittlegame.utils.ChannelUtil
import com.cmcm.freelittlegame.utils.VersionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class ReportTest : AppTest() {

    /**
     * Sends the Play install-referrer intent straight to the receiver, with the given value as the
     * referrer extra.
     */
    private fun referrer(value: String?) =
        InstallReferrerReceiver().onReceive(RuntimeEnvironment.getApplication(),
            Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", value))

    @Test
    fun installReferrerSetsTheChannelOnlyForAChannelName() {
        assertEquals("gp", ChannelUtil.getChannel())
        // A value in key=value form is not taken as a channel, so the default gp stays.
        referrer("utm_source=ads")
        assertEquals("gp", ChannelUtil.getChannel())
        gamemoneygp_act_srv.doReport(2)
        assertTrue(reports("gamemoneygp_act_srv").last().contains("cn=gp"))

        // A plain name becomes the channel and is picked up by the next report.
        referrer("partner1")
        assertEquals("partner1", ChannelUtil.getChannel())
        gamemoneygp_act_srv.doReport(2)
        assertTrue(reports("gamemoneygp_act_srv").last().contains("cn=partner1"))
        // Empty and null referrers are never channels.
        assertFalse(ChannelUtil.referrerIsChannel(""))
        assertFalse(ChannelUtil.referrerIsChannel(null))
    }

    @Test
    fun reportValues() {
        val report = CommonSupportReportBase("t_test")
        // The & characters in a value become _, booleans become 1 and 0, and a null value leaves
        // its key out of the row.
        report.set("name", "a&b&c")
        report.set("skipped", null as String?)
        report.set("flag", true)
        report.set("off", false)
        report.report()
        val row = reports("t_test").single()
        assertTrue(row, row.contains("name=a_b_c") && row.contains("flag=1") && row.contains("off=0"))
        assertFalse(row.contains("skipped"))
        assertTrue(row.contains("force=true"))
        // A null game name keeps the empty default.
        gamemoneygp_mainpage.doReportClickGame(1, 2, null)
        // The default shows as a single space after the equals sign.
        assertTrue(reports("gamemoneygp_mainpage").single().contains("game_name= "))
    }

    @Test
    fun versions() {
        // 12345678 splits into 1, 23, 4 and 5678 to form the dotted text.
        assertEquals("1.23.4.5678", VersionUtils.translateDecimal(12345678))
        assertEquals(0, VersionUtils.compare("1.2.3", "1.2.3"))
        // Parts compare as numbers, so 10 beats 9; a shorter version that matches as far as it
        // goes sorts lower.
        assertEquals(1, VersionUtils.compare("1.10", "1.9"))
        assertTrue(VersionUtils.compare("1", "1.2.3") < 0)
        // A non-numeric part or a null version sorts below the other side, giving -1 when it is
        // the first argument and 1 when it is the second.
        assertEquals(-1, VersionUtils.compare("x.1", "1"))
        assertEquals(1, VersionUtils.compare("1", "y"))
        assertEquals(-1, VersionUtils.compare(null, "1"))
    }
}
