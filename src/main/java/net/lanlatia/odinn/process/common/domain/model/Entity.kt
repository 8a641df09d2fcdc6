/*
 * Sealed base for the items that traverseGraph places into each Row.
 */
package net.lanlatia.odinn.process.common.domain.model

sealed class Entity
