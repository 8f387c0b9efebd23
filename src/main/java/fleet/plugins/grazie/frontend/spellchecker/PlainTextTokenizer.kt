package fleet.plugins.grazie.frontend.spellchecker

import andel.text.TextRange

import fleet.common.document.DocumentEntity

private val word = Regex("\\p{L}+(?:'\\p{L}+)*")

/**
 * One token per word, with its range in the text.
 */
fun tokenizePlainText(text: CharSequence): List<Tokenizer.Token> =
  word.findAll(text).map { Tokenizer.Token(it.value, TextRange(it.range.first.toLong(), it.range.last + 1L)) }.toList()

fun tokenizePlainText(document: DocumentEntity): List<Tokenizer.Token> = tokenizePlainText(document.text.string)
