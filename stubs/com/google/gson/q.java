// Stand-in for the shrunk name of kotlin.NoWhenBranchMatchedException: thrown where a `when`
// meets a value none of its branches covers. It hands on to the Kotlin stdlib's own.
package com.google.gson;

public final class q extends kotlin.NoWhenBranchMatchedException {
}
