/*
 * Unit checks of the parts below the daemon, run on hand-built syntax trees: the default
 * tokenizer's length limits, spellchecking without a speller, the cancellation check, resource
 * paths, offset mapping of text content and how far the content search descends.
 */
package fleet.plugins.grazie.frontend

import ai.grazie.gec.spell.en.dict.HunspellEnglishLibraryDescriptor
import ai.grazie.utils.mpp.DataLoader

import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.children
import fleet.common.document.DocumentEntity
import fleet.plugins.grazie.frontend.spellchecker.DefaultAstSpellcheckingStrategy
import fleet.plugins.grazie.frontend.spellchecker.HunspellCoroutineCancellation
import fleet.plugins.grazie.frontend.spellchecker.ModuleAwareLoader
import fleet.plugins.grazie.frontend.spellchecker.performSpellchecking

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

// Rules the jobs rest on; this class never loads the plug-in, so there is no speller entity.
class RulesTest {
  private fun leaf(text: String, start: Long, type: String = "TEXT") = SyntaxNode(type, text, start)

  private fun paragraph(start: Long, vararg words: String): SyntaxNode {
    var offset = start
    // Leaves are placed end to end from `start`, so their offsets match the joined text. Blank
    // words become WHITE_SPACE leaves.
    val leaves = words.map { leaf(it, offset, if (it.isBlank()) "WHITE_SPACE" else "TEXT").also { offset += it.text.length } }
    return SyntaxNode("P", words.joinToString(""), start, leaves)
  }

  @Test
  fun `leaves shorter than 3 or of 36 and more characters are skipped`() = runBlocking {
    // Lengths 2, 3, 35 and 36 sit on both sides of each limit. A kept leaf gives one token,
    // starting at the leaf's offset 100.
    for ((text, count) in listOf("ab" to 0, "abc" to 1, "a".repeat(35) to 1, "a".repeat(36) to 0)) {
      val node = leaf(text, 100)
      val tokens = DefaultAstSpellcheckingStrategy.obtainTokenizer(node)!!.tokenize(node).toList()
      assertEquals(count, tokens.size, text)
      tokens.forEach { assertEquals(100L, it.range.start) }
    }
    // A node with children gets no tokenizer, so `collectTokens` descends into its children
    // instead.
    assertNull(DefaultAstSpellcheckingStrategy.obtainTokenizer(paragraph(0, "abc")))
  }

  @Test
  fun `no speller entity means no highlight`() = runBlocking {
    // The text has three misspelled words, yet the result is empty.
    assertEquals(emptyList(), performSpellchecking(DocumentEntity("Ths wrd is wrng.")))
  }

  @Test
  fun `the cancellation check throws outside runWithCancellation`() = runBlocking {
    assertFailsWith<IllegalStateException> { HunspellCoroutineCancellation.isCurrentJobCancelled() }
    // Inside `runWithCancellation` on a live coroutine, the check returns false instead of
    // throwing.
    assertEquals(false, HunspellCoroutineCancellation.runWithCancellation { HunspellCoroutineCancellation.isCurrentJobCancelled() })
  }

  @Test
  fun `a missing resource names its path`() {
    val loader = ModuleAwareLoader(HunspellEnglishLibraryDescriptor::class.java)
    val error = assertFailsWith<IllegalStateException> { loader.stream(DataLoader.Path("en/missing.dict")) }
    // The path gains a leading slash before lookup, and the message shows it in that form.
    assertEquals("Missing '/en/missing.dict'", error.message)
  }

  @Test
  fun `text content maps offsets both ways and trims outer whitespace`() {
    // The leaves are " " at 100, "ab" at 101, "  " at 103, "cd" at 105 and "\n" at 107. The outer
    // whitespace leaves are dropped from the text.
    val node = paragraph(100, " ", "ab", "  ", "cd", "\n")
    val content = AstTextContent.build(node, node.children().map { AstToken(it, AstToken.Kind.Text) })!!
    assertEquals("ab  cd", content.text)
    // Text offset 0 maps to 101 and 3 maps to 104, inside the inner spaces. The end offset 6 maps
    // to 107, just past "cd".
    assertEquals(listOf(101L, 104L, 107L), listOf(0L, 3L, 6L).map(content::translateTextOffset))
    // Offset 100 lies in the trimmed leading space, so it has no text offset.
    assertEquals(listOf(0L, 3L, null), listOf(101L, 104L, 100L).map(content::translateUnderlyingOffset))
    // 7 is past the text's length of 6.
    assertFailsWith<IllegalStateException> { content.translateTextOffset(7) }
    // Content made only of a whitespace leaf builds nothing.
    assertNull(AstTextContent.build(node, listOf(AstToken(node.children()[0], AstToken.Kind.Text))))
  }

  @Test
  fun `text content search stops descending where content is found`() = runBlocking {
    // FILE holds P("one two") at 0, and a DIV at 7 that holds P("three").
    val root = SyntaxNode("FILE", "", 0, listOf(paragraph(0, "one", " ", "two"), SyntaxNode("DIV", "", 7, listOf(paragraph(7, "three")))))
    val visited = mutableListOf<String>()
    val extractor = object : TextContentExtractor {
      override suspend fun collectTextContent(root: SyntaxNode) =
        LeafTextContentExtractor.collectTextContent(root).also { visited += root.type }
    }
    assertEquals(listOf("one two", "three"), collectTextContent(root, extractor).map { it.text })
    // FILE and DIV give no content, since their children are not all leaves, so the search
    // descends. Each P gives content, so its leaves are never visited.
    assertEquals(listOf("FILE", "P", "DIV", "P"), visited)
  }
}
