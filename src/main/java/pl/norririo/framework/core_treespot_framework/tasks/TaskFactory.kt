/*
 * Builds an immutable list of service tasks paired with 1-based positions. The Builder numbers
 * tasks in the order they are added, and build reverses that order before renumbering.
 */
package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask

class TaskFactory private constructor(val tasks: List<Pair<ServiceTask, Int>>) {
    class Builder(task: ServiceTask?) {
        private val tasks =
            if (task != null) mutableListOf(Pair(task, 1)) else mutableListOf<Pair<ServiceTask, Int>>()

        fun thenRun(task: ServiceTask): Builder {
            // The position is size plus one, so positions run 1..n in insertion order, even after
            // a null start.
            tasks.add(Pair(task, tasks.size + 1))
            return this
        }

        companion object {
            fun startWith(task: ServiceTask): Builder {
                return Builder(task)
            }
        }

        // Orders tasks by descending position and renumbers them starting from 1.
        fun build(): TaskFactory {
            // Example: startWith(A).thenRun(B).thenRun(C) yields [(C,1),(B,2),(A,3)].
            return TaskFactory(tasks.sortedByDescending { it.second }
                .mapIndexed { index, pair -> Pair(pair.first, index + 1) })
        }
    }

    companion object {
        /**
         * A null start with no thenRun calls gives an empty task list.
         */
        fun createEmpty(): TaskFactory =
            Builder(null).build()
    }
}
