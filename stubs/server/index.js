// Stand-in for the app's backend: a Parse server (parse-server on PostgreSQL, files on disk, cloud code in
// cloud/main.js) at /parse, and the web services the app calls (web.js) at /web/<host>/<path>.
const path = require('path');
const express = require('express');
const {ParseServer} = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

process.chdir(__dirname); // the files adapter stores under ./files
const port = Number(process.env.PORT || 1337);

const parse = new ParseServer({
  appId: 'gardatec',
  masterKey: process.env.MASTER_KEY || 'gardatec-master',
  databaseURI: process.env.DATABASE_URI || 'postgres://gardatec:gardatec@localhost:5432/gardatec',
  serverURL: `http://localhost:${port}/parse`,
  cloud: path.join(__dirname, 'cloud/main.js'),
  filesAdapter: new FSFilesAdapter(),
  // The app creates its classes from the client, uploads the sign-up photo before the user exists,
  // and finds users by phone number without a session (reading username and resetCode).
  allowClientClassCreation: true,
  fileUpload: {enableForPublic: true},
  enforcePrivateUsers: false,
  // Profile resets the signed-in user's password and carries on with the same session.
  revokeSessionOnPasswordReset: false,
});

(async () => {
  await parse.start();
  const app = express();
  app.use('/parse', parse.app);
  app.use('/web', require('./web'));
  await new Promise(resolve => app.listen(port, '127.0.0.1', resolve));
  // The app's event lists filter on "archived" != true and on "archivedForUsers", which nothing may have set
  // yet. On PostgreSQL a query on a column that does not exist finds no rows at all, so both exist from the start.
  const event = new Parse.Schema('Event');
  const fields = (await event.get().catch(() => null))?.fields;
  if (!fields?.archived) event.addBoolean('archived');
  if (!fields?.archivedForUsers) event.addArray('archivedForUsers');
  if (!fields) await event.save();
  else if (!fields.archived || !fields.archivedForUsers) await event.update();
  console.log(`Parse server stand-in on http://localhost:${port}/parse`);
})().catch(e => {
  console.error(e);
  process.exit(1);
});
