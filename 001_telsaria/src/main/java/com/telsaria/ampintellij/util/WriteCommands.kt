package com.telsaria.ampintellij.util

import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Computable

/**
 * Runs [action] as a write command of [project] and returns its result.
 */
fun <T> write(project: Project, action: () -> T): T = WriteCommandAction.runWriteCommandAction(project, Computable { action() })
