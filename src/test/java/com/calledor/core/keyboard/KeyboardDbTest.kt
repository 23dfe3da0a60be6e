/*
 * Tests KeyboardDb through its DAOs and the old_keyboard channel, with a separate database per
 * server id from getInstance. Helpers build BindInfo and CmdInfo rows. The tests cover getBinds
 * handing one server's binds to Dart once, the replace and free-id rules for binds, and the
 * command queries: by section, exact and substring search, history, and deletes.
 */
package com.calledor.core.keyboard

import com.calledor.core.callFromDart
import com.calledor.core.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeyboardDbTest {
    private fun bind(id: Int, name: String) = BindInfo().also { it.id = id; it.name = name; it.textsJsonArray = "[\"$name\"]" }

    private fun cmd(cmdId: Int, cmd: String, sectionId: Int, priority: Int = 0) =
        CmdInfo().also { it.cmdId = cmdId; it.cmd = cmd; it.sectionId = sectionId; it.priority = priority }

    private fun List<CmdInfo>.ids() = map { it.cmdId }

    @Test
    fun getBindsHandsOverThatServersBindsOnce() {
        val activity = startApp()
        // Inserted out of order; the channel answers sorted by id.
        KeyboardDb.getInstance(activity, 11).bindInfoDao().insertBindList(listOf(bind(3, "c"), bind(1, "a"), bind(2, "b")))
        KeyboardDb.getInstance(activity, 12).bindInfoDao().insertBind(bind(9, "other server"))
        val binds = activity.callFromDart("old_keyboard", "getBinds", mapOf("severId" to 11)).value
        assertEquals(listOf(1, 2, 3).map { mapOf("id" to it, "name" to "abc"[it - 1].toString(), "textsJsonArray" to "[\"${"abc"[it - 1]}\"]") }, binds)
        // Waiting on databaseExecutor lets the work the handler queued there finish; after it,
        // server 11 has no binds left.
        KeyboardDb.databaseExecutor.submit {}.get()
        assertEquals(listOf<Any>(), activity.callFromDart("old_keyboard", "getBinds", mapOf("severId" to 11)).value)
        // Server 12's database is untouched by server 11's handover.
        assertEquals(listOf(9), KeyboardDb.getInstance(activity, 12).bindInfoDao().getBinds().map { it.id })
    }

    @Test
    fun bindRules() {
        val binds = KeyboardDb.getInstance(RuntimeEnvironment.getApplication(), 21).bindInfoDao()
        binds.insertBindList(listOf(bind(1, "a"), bind(5, "b")))
        // An insert with an existing id replaces that row.
        binds.insertBind(bind(1, "replaced"))
        assertEquals(listOf("replaced", "b"), binds.getBinds().map { it.name })
        // The free id is one above the largest: ids 1 and 5 give 6.
        assertEquals(6, binds.findFreeId())
        binds.deleteBind(5)
        assertEquals(listOf(1), binds.getBinds().map { it.id })
        binds.insertBind(bind(binds.findFreeId(), "new"))
        assertEquals(listOf("replaced", "new"), binds.getBinds().map { it.name })
    }

    @Test
    fun cmdRules() {
        val cmds = KeyboardDb.getInstance(RuntimeEnvironment.getApplication(), 22).cmdInfoDao()
        cmds.insertCmdList(listOf(cmd(1, "/help", 1, 1), cmd(2, "/heal", 1, 5), cmd(3, "/hello", 2, 9),
            cmd(4, "/heal", -2), cmd(6, "/hero", -2), cmd(7, "/heal", 3)))
        cmds.insertCmd(cmd(8, "/quit", 4))
        // Sorted by priority, highest first: command 2 (priority 5) before command 1 (priority 1).
        assertEquals(listOf(2, 1), cmds.getCmdsSorted(1).ids())
        // Matching ignores case.
        assertEquals(listOf(1), cmds.find("/HELP").ids())
        // /heal is stored in sections 1, -2 and 3, yet find gives one row; /hero, stored only in
        // section -2, and the prefix /hel give none.
        assertEquals(1, cmds.find("/heal").size)
        assertEquals(listOf<Int>(), cmds.find("/hero") + cmds.find("/hel"))
        assertEquals(listOf(1, 3), cmds.findBySubstr("he", 10).ids())
        // The second argument caps the result: a limit of 1 leaves only command 1.
        assertEquals(listOf(1), cmds.findBySubstr("he", 1).ids())
        // Only the section -2 rows match here, 6 before 4.
        assertEquals(listOf(6, 4), cmds.findBySubstrInHistory("he").ids())
        // Deletes match on cmdId and sectionId together, so (2, 3) matches nothing and command 2
        // in section 1 stays.
        cmds.deleteCmd(cmd(2, "/heal", 3))
        cmds.deleteCmd(cmd(7, "/heal", 3))
        assertEquals(listOf(1, 2), cmds.getCmds(1).ids().sorted())
        assertEquals(listOf<Int>(), cmds.getCmds(3).ids())
        cmds.deleteCmdsBySection(4)
        assertEquals(listOf<Int>(), cmds.getCmds(4).ids())
        // Clearing leaves the section -2 rows in place.
        cmds.clearCmds()
        assertEquals(listOf<Int>(), cmds.getCmds(1).ids() + cmds.getCmds(2).ids())
        assertEquals(listOf(4, 6), cmds.getCmds(-2).ids().sorted())
    }
}
