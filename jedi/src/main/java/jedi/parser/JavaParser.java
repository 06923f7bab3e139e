package jedi.parser;

import java.io.InputStream;
import java.text.ParseException;
import java.util.stream.Collectors;

import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.ast.CompilationUnit;

/**
 * Parses a Java source with javaparser-core. A source that does not parse throws a ParseException
 * that lists the problems, without the long lists of the tokens expected.
 */
public class JavaParser {
  
  private final InputStream in;
  
  public JavaParser(InputStream in) {
    this.in = in;
  }
  
  /**
   * Reads the whole stream; the stream is not closed here.
   */
  public ASTCompilationUnit CompilationUnit() throws ParseException {
    // Sources using features newer than Java 17 do not parse.
    ParserConfiguration conf = new ParserConfiguration().setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17);
    ParseResult<CompilationUnit> result = new com.github.javaparser.JavaParser(conf).parse(in);
    if (!result.isSuccessful()) {
      // The (?s) flag lets ".*" run past line ends, so everything from ", expected" on is dropped;
      // one problem per line, error offset always 0.
      throw new ParseException(result.getProblems().stream().map(p -> p.getVerboseMessage().replaceFirst("(?s), expected .*", "")).collect(Collectors.joining("\n")), 0);
    }
    return new ASTCompilationUnit(result.getResult().get());
  }
}
