package ru.fenrador.opengl.core.opengl
